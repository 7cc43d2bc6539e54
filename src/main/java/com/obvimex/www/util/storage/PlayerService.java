/*
 * Started service whose only work happens in onDestroy: it stops the LivePlayer last given to
 * setMediaPlayer and forgets it. The player is kept in a static field, so it must be set before
 * intentToStop for it to be stopped. onBind returns null, so the service cannot be bound.
 */
package com.obvimex.www.util.storage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps a LivePlayer playing while no activity shows it; stopping the service stops that player.
 */
public class PlayerService extends Service {
    private static LivePlayer player;

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, PlayerService.class));
    }

    public static void intentToStop(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    public static void setMediaPlayer(LivePlayer livePlayer) {
        player = livePlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no player was given to the service or it has already been stopped.
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}
