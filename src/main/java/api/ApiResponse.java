package api;

/**
 * The backend's answer with a typed payload: status "SUCCESS" or another status with a message,
 * and the data. Written in Java so Kotlin callers can use both x.status and x.getStatus().
 */
public class ApiResponse<T> {
    private String status;
    private T data;
    private String message;
    private String token;
    private String title;
    private String updateLabel;
    private String blockLabel;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return status;
    }

    public boolean isSuccess() {
        return "SUCCESS".equals(status);
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateLabel() {
        return updateLabel;
    }

    public String getBlockLabel() {
        return blockLabel;
    }
}
