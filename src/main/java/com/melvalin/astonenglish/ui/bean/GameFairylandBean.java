/*
 * Holds a game's name and two int picture values, gamePicture and haveDownPicture, through plain
 * getters and setters with no checks. Both ints stay 0 and the name stays null until their setters
 * are called.
 */
package com.melvalin.astonenglish.ui.bean;

public class GameFairylandBean {
    private int gamePicture;
    private int haveDownPicture;
    private String gameName;

    public int getGamePicture() {
        return gamePicture;
    }

    public void setGamePicture(int gamePicture) {
        this.gamePicture = gamePicture;
    }

    public int getHaveDownPicture() {
        return haveDownPicture;
    }

    public void setHaveDownPicture(int haveDownPicture) {
        this.haveDownPicture = haveDownPicture;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
