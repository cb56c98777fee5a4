/*
 * Checked exception that carries a server error code next to its message, and await resumes
 * coroutines with it on failure.
 */
package com.galravel.insurance.net.sign;

/**
 * <pre>
 *     desc   : 签约异常
 * </pre>
 */
public final class SignException extends Exception {

    private final int code;

    public SignException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
