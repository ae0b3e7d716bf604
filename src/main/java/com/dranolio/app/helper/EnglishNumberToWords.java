/*
 * Turns a whole number into English words by recursion. Each call peels off the largest Indian
 * place that fits and words the quotient and the remainder, and the public entry trims the stray
 * spaces left by empty parts.
 */
package com.dranolio.app.helper;

/**
 * An amount in English words, counted the Indian way: 1,25,000 is "One Lakh Twenty Five
 * Thousand".
 */
public class EnglishNumberToWords {
    /**
     * Index 0 is empty, so a zero remainder adds no word.
     */
    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
            "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    /**
     * The first two slots stay empty because values under twenty are read from UNITS.
     */
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    public static String convert(long number) {
        if (number == 0) {
            return "Zero";
        }
        // Trailing spaces from empty remainders are trimmed: 300 gives "Three Hundred " and then
        // "Three Hundred".
        return words(number).trim();
    }

    private static String words(long n) {
        if (n < 20) {
            return UNITS[(int) n];
        } else if (n < 100) {
            return TENS[(int) (n / 10)] + " " + UNITS[(int) (n % 10)];
        } else if (n < 1000) {
            return UNITS[(int) (n / 100)] + " Hundred " + words(n % 100);
        } else if (n < 100000) {
            return words(n / 1000).trim() + " Thousand " + words(n % 1000);
        } else if (n < 10000000) {
            return words(n / 100000).trim() + " Lakh " + words(n % 100000);
        }
        // The crore count is itself worded by recursion: 250000000 gives "Twenty Five" plus "
        // Crore " and an empty remainder.
        return words(n / 10000000).trim() + " Crore " + words(n % 10000000);
    }
}
