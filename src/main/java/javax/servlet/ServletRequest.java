/*
 * Declares what a servlet reads from a client request: attributes, parameters, the body as a
 * stream or reader, the content type and encoding, connection facts such as scheme, server name
 * and remote address, plus dispatching and access to the servlet context.
 */
package javax.servlet;

/**
 * 定义了一个接口为servlet提供客户端请求的数据,
 * 作为参数传给 {@link Servlet#service} 方法.
 */
public interface ServletRequest {

    public Object getAttribute(String name);

    public RequestDispatcher getRequestDispatcher(String path);

    public boolean isSecure();

    public void 设置属性(String name, Object value);

    public String getCharacterEncoding();

    public ServletInputStream getInputStream();

    public String getScheme();

    public boolean isAsyncSupported();

    public ServletReader getReader();

    public String getRemoteAddr();

    public String getParameter(String name);

    public String getServerName();

    public ServletReader getBufferedReader();

    public String getContentType();

    public ServletContext getServletContext();
}
