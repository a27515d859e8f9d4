/*
 * Builds a request token from the current time, a user id and a random four-digit number, stores
 * it as Token in the sessionId preferences and returns it. The token is the middle 16 hex
 * characters of an MD5 over the time digits, the user id and a value derived from the random
 * digits. It is followed in plain text by the time digits, the user id and the random number
 * itself. MyApp.sContext must be set before the first call.
 */
package com.melvalin.astonenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melvalin.astonenglish.app.MyApp;

import java.security.SecureRandom;

public class CreatePDK {

    private static final SecureRandom RANDOM = new SecureRandom();


    private CreatePDK() {
    }

    public static final String getPDK(String userId) {

        // Always four digits (1000 to 9999), which keeps the substring positions below in range.
        String random4 = String.valueOf(1000 + RANDOM.nextInt(9000));
        Log.e("c", random4);


        DateUtils dateUtils = new DateUtils();
        Log.e("cc", dateUtils.getTime());
        String time = String.valueOf(dateUtils.getTime());

        // Takes the last four digits of the Unix seconds string, which is far longer than four
        // characters.
        String timeSub = time.substring(time.length() - 4, time.length());
        Log.e("c1", "timeSub=" + timeSub);
        if (timeSub.length() == 3) {
            timeSub = "0" + timeSub;
        }

        // weight table shared with the server
        int arr[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int zero = Integer.valueOf(random4.substring(0, 1));
        int four = Integer.valueOf(random4.substring(random4.length() - 1, random4.length()));
        Log.e("ccc", "four:" + four);
        // arr[d] is d+1. The first digit is 1 to 9 and the last is 0 to 9, so both indexes fit and
        // arrFour is never zero in the division case.
        int arrZero = arr[zero];
        int arrFour = arr[four];
        Log.e("ccc0", "arrZero=" + arrZero);
        Log.e("ccc4", "arrFour=" + arrFour);
        String result;
        String cr;

        int j = Integer.valueOf(random4.substring(1, 3));
        Log.e("ccccc", "j=" + j);
        // The middle two digits mod 4 pick the sum, absolute difference, product or integer
        // quotient.
        int remainder = j % 4;
        Log.e("cccccc", "remainder=" + remainder);

        String arrSub = null;

        // Example: 4721 gives arrZero 5, arrFour 2, j 72 and remainder 0, so 5+2 = 7 becomes 0007.
        if (remainder == 0) {

            int i = (arrZero + arrFour);
            arrSub = String.valueOf(i);
            // Every case yields 0 to 100, so padding always produces exactly four characters.
            if (arrSub.length() == 1) {
                arrSub = "000" + String.valueOf(i);
            } else if (arrSub.length() == 2) {
                arrSub = "00" + String.valueOf(i);
            } else if (arrSub.length() == 3) {
                arrSub = "0" + String.valueOf(i);
            } else if (arrSub.length() == 4) {
                arrSub = String.valueOf(i);
            }
        } else if (remainder == 1) {

            int i = (arrZero - arrFour);
            arrSub = String.valueOf(Math.abs(i));
            if (arrSub.length() == 1) {
                arrSub = "000" + String.valueOf(Math.abs(i));
            } else if (arrSub.length() == 2) {
                arrSub = "00" + String.valueOf(Math.abs(i));
            } else if (arrSub.length() == 3) {
                arrSub = "0" + String.valueOf(Math.abs(i));
            } else if (arrSub.length() == 4) {
                arrSub = String.valueOf(Math.abs(i));
            }
        } else if (remainder == 2) {
            int i = (arrZero * arrFour);
            arrSub = String.valueOf(i);
            if (arrSub.length() == 1) {
                arrSub = "000" + String.valueOf(i);
            } else if (arrSub.length() == 2) {
                arrSub = "00" + String.valueOf(i);
            } else if (arrSub.length() == 3) {
                arrSub = "0" + String.valueOf(i);
            } else if (arrSub.length() == 4) {
                arrSub = String.valueOf(i).substring(0, 4);
            }
        } else if (remainder == 3) {
            int i = (arrZero / arrFour);
            arrSub = String.valueOf(i);
            if (arrSub.length() == 1) {
                arrSub = "000" + String.valueOf(i);
            } else if (arrSub.length() == 2) {
                arrSub = "00" + String.valueOf(i);
            } else if (arrSub.length() == 3) {
                arrSub = "0" + String.valueOf(i);
            } else if (arrSub.length() == 4) {
                arrSub = String.valueOf(i);
            }
        }

        cr = timeSub + userId + arrSub;

        String weighted = timeSub + userId + random4;
        String result1 = MD5.Md5(cr);
        result = result1 + weighted;

        // apply() writes asynchronously and replaces any earlier Token.
        SharedPreferences token = MyApp.sContext.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = token.edit();
        edit.putString("Token", result);
        edit.apply();

        return result;
    }
}
