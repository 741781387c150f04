package errors;

/**
 * Names of the native error codes, as the page reports them.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String nameOf(int code) {
        switch (code) {
            case 1:
                return "setupError";
            case 2:
                return "mediaError";
            case 3:
                return "networkError";
            default:
                return "unknownError";
        }
    }
}
