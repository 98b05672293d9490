/*
 * Checked exception carrying structured error details: a numeric domain and code, optional text
 * for type, description, source and X-Error headers, an arbitrary data object and a wrapped
 * original throwable. Callers create it with a constructor and then fill it through setters,
 * several of which return this for chaining. getErrorString folds every set field, plus the
 * wrapped error's stack trace, into one diagnostic string. transformToExceptionWithErrorCode lets
 * callers handle any Throwable as this single type.
 */
package net.evvotec.sipdata.utils.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionWithErrorCode extends Exception {

    /**
     * UNDEFINED (-1) is the starting value of both domain and code. The positive codes share their
     * numbers with HTTP status codes.
     */
    public static final int UNDEFINED = -1;
    public static final int ERROR_BAD_REQUEST = 400;
    public static final int ERROR_CREDS_INCORRECT = 401;
    public static final int ERROR_FORBIDDEN = 403;
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_CONFLICT = 409;
    public static final int ERROR_UNPROCESSABLE_ENTITY = 422;
    public static final int ERROR_DNS = 503;

    /**
     * This error code specifies that application was installed not from Google Play.
     */
    public static final int ERROR_CODE_NON_MARKET_APP_SECURITY_ERROR = 16772833;


    /**
     * This error code specifies that account doesn't have registration profile info and cannot be used to register
     */
    public static final int ERROR_CODE_NO_REGISTRATION_DATA = 16772834;

    /**
     * Application domain, general errors.
     */
    public static final int ERROR_DOMAIN_APPLICATION = 0;
    /**
     * Network domain
     */
    public static final int ERROR_DOMAIN_NETWORK = 1;
    /**
     * Server domain<br/>
     */
    public static final int ERROR_DOMAIN_SERVER = 2;
    /**
     * File system domain<br/>
     * use it for such operations as reading, writing file, etc.
     */
    public static final int ERROR_DOMAIN_FILE_SYSTEM = 3;
    /**
     * Database domain<br/>
     * use it for such operations as creating, updating database.
     */
    public static final int ERROR_DOMAIN_DATABASE = 4;
    /**
     * Parser domain<br/>
     * use it for such operations as json/xml parsing.
     */
    public static final int ERROR_DOMAIN_PARSER = 5;
    /**
     * Image domain<br/>
     * use it for such operations as reading, manipulating with images.
     */
    public static final int ERROR_DOMAIN_IMAGE = 6;
    /**
     * Authorization/registration domain
     */
    public static final int ERROR_DOMAIN_AUTH = 7;
    /**
     * Errors with application configuration
     */
    public static final int ERROR_DOMAIN_CONFIG = 8;
    /**
     * Errors with inapp billing protocol validation
     */
    public static final int ERROR_DOMAIN_PROTOCOL_INAPP_VALIDATION = 9;
    /**
     * Errors with server failures during registration<br/>
     * use it for such operations as parsing response/send requests
     */
    public static final int ERROR_DOMAIN_SERVER_PROTOCOL = 12;
    /**
     * Errors with web client<br/>
     * use it for such operations as performing web api client requests
     */
    public static final int ERROR_DOMAIN_WEB_CLIENT = 13;
    /**
     * Errors with business logic<br/>
     * use it for such operations as performing specific checks
     */
    public static final int ERROR_DOMAIN_BUSINESS_LOGIC = 14;
    /**
     * Errors with inapp billing<br/>
     * use it for such operations as performing inapp billing
     */
    public static final int ERROR_DOMAIN_INAPP_BILLING = 15;

    /**
     * Optional detail fields; getErrorString leaves out each one that is null.
     */
    private String mXErrorHeaders;
    private String mErrorType;
    private String mErrorDescription;
    private String mErrorSource;
    /**
     * UNDEFINED marks a domain or code that has not been set; setErrorDomainIfNotDefined relies on
     * this sentinel.
     */
    private int mErrorDomain = UNDEFINED;
    private int mErrorCode = UNDEFINED;
    /**
     * Arbitrary payload for callers; neither toString nor getErrorString includes it.
     */
    private Object mData;
    /**
     * Because the field is transient, Java serialization drops the wrapped error, and it reads
     * back as null.
     */
    private transient Throwable mOriginalError;

    /** Defined X-Error codes */
    public static final String ERROR_CODE_INVALID_GRANT = "invalid_grant";
    public static final String X_ERROR_CODE_ACCESS_DENIED = "AccessDenied";
    public static final String X_ERROR_CODE_TOKEN_IS_EXPIRED = "TokenIsExpired";
    public static final String X_ERROR_CODE_TOKEN_IS_INVALID = "TokenIsInvalid";
    public static final String X_ERROR_CODE_UNKNOWN_ERROR = "UnknownError";
    public static final String X_ERROR_CODE_VALIDATION_FAILED = "ValidationFailed";
    public static final String X_ERROR_CODE_ITEM_NOT_FOUND = "ItemNotFound";
    public static final String X_ERROR_CODE_USER_NOT_FOUND = "UserNotFound";
    public static final String X_ERROR_CODE_INVALID_CREDENTIALS = "InvalidCredentials";
    public static final String X_ERROR_CODE_ACCOUNT_DISABLED = "AccountDisabled";
    public static final String X_ERROR_CODE_ACCOUNT_LOCKED = "AccountLocked";
    public static final String X_ERROR_CODE_ACCOUNT_EXPIRED = "AccountExpired";
    public static final String X_ERROR_CODE_USER_MUST_RESET_PASSWORD = "UserMustResetPassword";
    public static final String X_ERROR_CODE_PASSWORD_EXPIRED = "PasswordExpired";
    public static final String X_ERROR_CODE_NONE = "None";
    public static final String X_ERROR_CODE_NOT_PERMITTED_TO_LOGON_AT_THIS_TIME = "NotPermittedToLogonAtThisTime";
    public static final String X_ERROR_CODE_NOT_PERMITTED_TO_LOGON_FROM_THIS_COMPUTER = "NotPermittedToLogonFromThisComputer";
    /** Device limit reached */
    public static final String X_ERROR_DEVICE_LIMIT_REACHED = "DeviceLimitReached";

    /** Pbx errors */
    public static final String X_ERROR_PBX_NOT_PERMITTED = "PbxNotPermitted";
    public static final String X_ERROR_CONFLICT = "Conflict";

    /**
     * Holds the same text as X_ERROR_CODE_USER_MUST_RESET_PASSWORD, so comparing against either
     * constant gives the same result.
     */
    public static final String X_ERROR_USER_MUST_RESET_PASSWORD = "UserMustResetPassword";

    /**
     * No constructor passes a message or cause to Exception, so getMessage and getCause stay null;
     * the wrapped error is kept only in mOriginalError.
     */
    public ExceptionWithErrorCode() {
        super();
    }

    /**
     * Sets only the domain; the code stays UNDEFINED.
     */
    public ExceptionWithErrorCode(int errorDomain) {
        super();
        mErrorDomain = errorDomain;
    }

    /**
     * Stores the throwable only in mOriginalError; domain and code stay UNDEFINED until a setter
     * changes them.
     */
    public ExceptionWithErrorCode(Throwable originalError) {
        super();
        mOriginalError = originalError;
    }

    public void setOriginalError(Throwable originalError) {
        mOriginalError = originalError;
    }

    public ExceptionWithErrorCode setErrorDomain(int errorDomain) {
        mErrorDomain = errorDomain;
        return this;
    }

    /**
     * Supplies a default without overwriting a domain set earlier. With domain 1 already set,
     * passing 14 leaves 1; on a fresh instance, passing 14 sets 14.
     */
    public ExceptionWithErrorCode setErrorDomainIfNotDefined(int errorDomain) {
        if (mErrorDomain == UNDEFINED) {
            mErrorDomain = errorDomain;
        }
        return this;
    }

    public ExceptionWithErrorCode setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public ExceptionWithErrorCode setErrorType(String errorType) {
        mErrorType = errorType;
        return this;
    }

    public ExceptionWithErrorCode setErrorDescription(String errorDescription) {
        mErrorDescription = errorDescription;
        return this;
    }

    public ExceptionWithErrorCode setXErrorRequestHeaders(String xErrorHeaders) {
        mXErrorHeaders = xErrorHeaders;
        return this;
    }

    public int getErrorDomain() {
        return mErrorDomain;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorSource(String errorSource) {
        mErrorSource = errorSource;
    }

    public String getErrorSource() {
        return mErrorSource;
    }

    public String getErrorType() {
        return mErrorType;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public Throwable getOriginalError() {
        return mOriginalError;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public String toString() {
        // Prefixes the code to Throwable.toString, which gives the runtime class name and no
        // message here. A fresh instance prints "code: -1
        // net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode".
        return "code: " + mErrorCode + " " + super.toString();
    }

    /**
     * Builds one string in fixed order: the class's simple name, the domain number with its
     * bracketed name, the code, the non-null detail fields, super.toString, then any wrapped error
     * with its stack trace. For example, domain 1 and code 404 with nothing else start with
     * "ExceptionWithErrorCode (domain:1[network], code:404)".
     */
    public String getErrorString() {
        StringBuilder res = new StringBuilder();

        res.append(ExceptionWithErrorCode.class.getSimpleName());

        res.append(" (domain:");
        res.append(mErrorDomain);

        // Unlisted values, including UNDEFINED (-1), 10 and 11, print as [application], the same
        // as domain 0.
        switch (mErrorDomain) {
            case ExceptionWithErrorCode.ERROR_DOMAIN_NETWORK:
                res.append("[network]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_SERVER:
                res.append("[server]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_FILE_SYSTEM:
                res.append("[filesystem]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_DATABASE:
                res.append("[database]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_PARSER:
                res.append("[parser]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_IMAGE:
                res.append("[image]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_AUTH:
                res.append("[auth]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_CONFIG:
                res.append("[config]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_PROTOCOL_INAPP_VALIDATION:
                res.append("[protocol_inapp_validation]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_SERVER_PROTOCOL:
                res.append("[protocol_registration]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_WEB_CLIENT:
                res.append("[web client]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_BUSINESS_LOGIC:
                res.append("[businesslogic]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_INAPP_BILLING:
                res.append("[inappbilling]");
                break;
            case ExceptionWithErrorCode.ERROR_DOMAIN_APPLICATION:
            default:
                res.append("[application]");
                break;
        }

        res.append(", code:");
        res.append(mErrorCode);

        // Each field is tested only for null, so an empty string still appears after its label.
        if (mXErrorHeaders != null) {
            res.append(", X-Error:");
            res.append(mXErrorHeaders);
        }
        if (mErrorType != null) {
            res.append(", errorType:");
            res.append(mErrorType);
        }
        if (mErrorSource != null) {
            res.append(", source:");
            res.append(mErrorSource);
        }
        if (mErrorDescription != null) {
            res.append(", descr:");
            res.append(mErrorDescription);
        }
        res.append(')');

        // This calls Throwable's toString, so the "code:" prefix added by this class's toString is
        // not repeated.
        res.append(super.toString());
        if (getOriginalError() != null) {
            res.append(" original: ");
            res.append(getOriginalError().toString());
            res.append(" stack trace: ");
            res.append(getErrorStackTrace(getOriginalError()));
        }

        return res.toString();
    }

    /**
     * Captures the printStackTrace output, cause chain included, as a string. Any exception is
     * replaced by a fixed message, so a failure here does not abort getErrorString.
     */
    private static String getErrorStackTrace(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Exception ignored) {
            return "failed to get stack trace";
        }
    }

    /**
     * Only code 401 counts; the domain, ERROR_DOMAIN_AUTH included, is not checked.
     */
    public boolean isAuthError() {
        return getErrorCode() == ExceptionWithErrorCode.ERROR_CREDS_INCORRECT;
    }

    /**
     * Returns the same instance when e already has this type, keeping its domain, code and fields.
     * Anything else, null included, is wrapped through the Throwable constructor, with domain and
     * code left UNDEFINED.
     */
    public static ExceptionWithErrorCode transformToExceptionWithErrorCode(Throwable e) {
        ExceptionWithErrorCode result;
        if (e instanceof ExceptionWithErrorCode) {
            result = (ExceptionWithErrorCode) e;
        } else {
            result = new ExceptionWithErrorCode(e);
        }
        return result;
    }
}
