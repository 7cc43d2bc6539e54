package com.obvimex.www.util.storage;

/**
 * A player state change; the cause code is the SDK's error code, 0 when none.
 */
public class StateInfo {
    private final int causeCode;

    StateInfo(int causeCode) {
        this.causeCode = causeCode;
    }

    public int getCauseCode() {
        return causeCode;
    }
}
