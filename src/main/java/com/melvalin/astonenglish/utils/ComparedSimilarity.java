/*
 * Scores how alike two strings are as a percentage, from the Levenshtein edit distance between
 * their lower-cased forms.
 */
package com.melvalin.astonenglish.utils;

/**
 * Similarity of what was said to the expected text, from their edit distance, ignoring case.
 */
public class ComparedSimilarity {

    /** 100 for equal texts, down to 0 when no character can be kept. */
    public float getSimilarityRatio(String str, String target) {
        // The distance is scaled by the longer length. "cat" against "Cart" lower-cases to a
        // distance of 1 over a length of 4, giving (1 - 0.25) * 100 = 75.
        return (1 - (float) compare(str.toLowerCase(), target.toLowerCase()) / Math.max(str.length(), target.length())) * 100;
    }

    private int compare(String str, String target) {
        int[][] d = new int[str.length() + 1][target.length() + 1];
        for (int i = 0; i <= str.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= target.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= str.length(); i++) {
            for (int j = 1; j <= target.length(); j++) {
                int cost = str.charAt(i - 1) == target.charAt(j - 1) ? 0 : 1;
                // d[i][j] is the distance between the first i characters of str and the first j of
                // target. Each cell takes the cheapest of a deletion, an insertion or a
                // substitution, and a substitution is free when the characters match.
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
            }
        }
        return d[str.length()][target.length()];
    }
}
