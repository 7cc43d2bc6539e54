/*
 * Reads one whitespace-delimited token from standard input and passes it to EmailCheck.checkEmail
 * and then to EmailCheck.printVerdict.
 */
package com.obvimex.www.util;

import java.util.Scanner;

class Entry{
    public static void main(String[] args) {
        Scanner scanner=new Scanner(System.in);
        String email=scanner.next();

        EmailCheck.checkEmail(email);
        EmailCheck.printVerdict(email);
    }
}
