package app.net;

/**
 * @Description: 接口返回json
 */
public class ApiResult<T> {
    /**
     * Compared against ApiConfig: 0 success, 110 token expired, 300 unknown. The data field has no
     * setter and is filled by JSON parsing.
     */
    private int code; // 响应状态码
    private String msg;  // 错误提示
    private T data;      // 泛型类型

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Same as getMsg(); several screens read the message under this name. */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
