package com.obvimex.www.util;

import java.util.regex.Pattern;

/**
 * 邮箱地址校验
 */
public class EmailCheck {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Whether the text is an e-mail address.
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Prints the verdict of checkEmail on the text to standard output.
     */
    public static void printVerdict(String email) {
        System.out.println(email + (checkEmail(email) ? " 是有效的邮箱地址" : " 不是有效的邮箱地址"));
    }
}
