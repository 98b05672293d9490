package net.evvotec.sipdata.utils.exceptions;

import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode;

/** A failure to read or write the app's data, wrapping its cause, with a code. */
public class DataException extends ExceptionWithErrorCode {

    public DataException(Throwable cause) {
        super(cause);
    }

    public void setCode(int code) {
        setErrorCode(code);
    }
}
