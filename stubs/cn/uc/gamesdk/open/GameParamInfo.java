/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.open;

public class GameParamInfo {
    private int gameId;
    private boolean enableUserChange;
    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
