/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
