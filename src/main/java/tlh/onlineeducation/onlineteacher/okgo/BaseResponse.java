/*
 * Generic envelope holding an int code, a message and typed data. LoadingCallback treats any code
 * other than 200 as a failure and raises msg as the error.
 */
package tlh.onlineeducation.onlineteacher.okgo;

public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
