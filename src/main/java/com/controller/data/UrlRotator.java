package com.controller.data;

import java.util.Random;

/**
 * Hands out URLs by cycling through the primary list from a random start, then through the backup
 * list. Once both are used up it returns "".
 */
public class UrlRotator {

    private static final String sdktestma = "2020202928";
    private String[] backupUrls;
    private String[] primaryUrls;
    private int index = 0;
    private int count = 0;
    private boolean needsRandomStart = true;
    private boolean isLastRound = false;
    private String[] currentUrls = null;

    private void printTestLine() {
        System.out.println("asdf123_-1360063293");
    }

    /**
     * If the primary list is null or empty it goes straight to the backup list as the last round.
     * If both are null, nextUrl always returns "".
     */
    public UrlRotator(String[] primaryUrls, String[] backupUrls) {
        this.backupUrls = backupUrls;
        this.primaryUrls = primaryUrls;
        if (primaryUrls != null && primaryUrls.length > 0) {
            currentUrls = this.primaryUrls;
            printTestLine();
        } else if (backupUrls != null) {
            isLastRound = true;
            count = -1;
            currentUrls = backupUrls;
        }
    }

    public String nextUrl() {
        if (currentUrls != null && currentUrls.length > 0) {
            // A random start spreads first requests across hosts. Example: with 3 URLs and start
            // 2, the order is 2, 0, 1.
            if (needsRandomStart) {
                needsRandomStart = false;
                index = new Random().nextInt(currentUrls.length);
            }

            if (index >= currentUrls.length) {
                index = 0;
            }
            String url = currentUrls[index];
            index = index + 1;
            count = count + 1;
            // after a full pass over the primary list, continue with the backup list
            if (count >= currentUrls.length) {
                if (isLastRound) {
                    return "";
                } else {
                    isLastRound = true;
                    needsRandomStart = true;
                    // Set to -1 so the switch step and the backup list's own length together
                    // decide when the backup round ends.
                    count = -1;
                    currentUrls = backupUrls;
                }
            }
            return url;
        }
        return "";
    }
}
