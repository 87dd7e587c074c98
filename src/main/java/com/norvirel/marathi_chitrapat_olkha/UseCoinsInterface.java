/*
 * Callback a host activity implements to act on a confirmed UseCoins dialog.
 */
package com.norvirel.marathi_chitrapat_olkha;

public interface UseCoinsInterface {

    void performAction(int title_number);
}
