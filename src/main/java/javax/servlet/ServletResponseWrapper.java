/*
 * Wraps one response and passes every ServletResponse call straight to it, so a subclass can
 * replace selected calls, such as the writer or the buffer size, while inheriting delegation for
 * the rest. The wrapped response is set once in the constructor, and getResponse returns it so a
 * subclass can cast it to a wider response type.
 */
package javax.servlet;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 ** ServletResponseWrapper 是 ServletResponse 的包装类
 **/

public class ServletResponseWrapper implements ServletResponse {

    /**
     * Never null once an instance exists, because the constructor throws before assigning a null
     * argument.
     */
    private ServletResponse response = null;

    public ServletResponseWrapper(ServletResponse response) {
        // Failing here keeps every delegating method below free of null checks.
        if (response == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }

        this.response = response;
    }

    /**
     * 获取输出缓冲区的长度
     */
    @Override
    public int getBufferSize() {
        return (response.getBufferSize());
    }

    /**
     * 刷新响应报文的缓冲区
     */
    @Override
    public void flushBuffer() {
        response.flushBuffer();
    }

    /**
     * 如果返回true说明报文已提交,否则说明报文还未提交
     */
    @Override
    public boolean isCommitted() {
        return (response.isCommitted());
    }

    /**
     * 设置响应的内容类型
     */
    @Override
    public void setContentType(String type) {
        response.setContentType(type);
    }

    /**
     * Returns a PrintWriter object that can send character text to the client.
     */
    @Override
    public PrintWriter getWriter() throws UnsupportedEncodingException {
        // An UnsupportedEncodingException raised by the wrapped response propagates to the caller
        // unchanged.
        return (response.getWriter());
    }

    /**
     * Returns a ServletOutputStream suitable for writing binary data
     * in the response.
     */
    @Override
    public ServletOutputStream getOutputStream() {
        return (response.getOutputStream());
    }

    /**
     ** 返回字符编码格式 response
     */
    @Override
    public String getCharacterEncoding() {
        return (response.getCharacterEncoding());
    }

    /**
     * 设置首选缓冲区的大小
     */
    @Override
    public void setBufferSize(int size) {
        response.setBufferSize(size);
    }

    /**
     * 返回被包装的响应对象
     */
    public ServletResponse getResponse() {
        return (response);
    }

    @Override
    public String getContentType() {
        return (response.getContentType());
    }

}
