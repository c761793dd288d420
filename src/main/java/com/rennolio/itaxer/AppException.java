/*
 * Checked exception that wraps another exception. The constructor is private, so wrap is the only
 * way to create one from outside, and wrap always records type 5.
 */
package com.rennolio.itaxer;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final long serialVersionUID = 1L;

    /**
     * Only the constructor sets type. No shown code sets code or request, so they stay null.
     */
    private int type;
    private String code;
    private String request;

    private AppException(int type, Exception e) {
        super(e);
        this.type = type;
    }

    public static AppException wrap(Exception e) {
        return new AppException(5, e);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

    }
}
