/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
