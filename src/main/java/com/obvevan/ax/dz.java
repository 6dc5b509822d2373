package com.obvevan.ax;

public class dz {
    /**
     * The sum of the string's char codes, modulo the number.
     */
    public int y(String s, int n) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            sum += s.charAt(i);
        }
        return sum % n;
    }
}
