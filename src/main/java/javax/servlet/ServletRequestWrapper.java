/*
 * Wraps one request and forwards every ServletRequest call to it unchanged, so a subclass can
 * override just the calls it wants to alter while the rest keep the wrapped request's behaviour.
 * The wrapped request is fixed at construction, and getRequest hands it back for callers that need
 * the underlying object.
 */
package javax.servlet;

public class ServletRequestWrapper implements ServletRequest {
    /**
     * Assigned once in the constructor and never reassigned, so the null initializer is always
     * replaced before any method can run.
     */
    private ServletRequest request = null;

    public ServletRequestWrapper(ServletRequest request) {
        // Rejecting null here means no delegating method needs its own null check; a bad argument
        // fails at construction rather than on the first call.
        if (request == null) {
            throw new IllegalArgumentException("Request cannot be null");
        } else {
            this.request = request;
        }
    }

    @Override
    public Object getAttribute(String name) {
        return this.request.getAttribute(name);
    }

    @Override
    public RequestDispatcher getRequestDispatcher(String name) {
        return this.request.getRequestDispatcher(name);
    }

    @Override
    public boolean isSecure() {
        return this.request.isSecure();
    }

    @Override
    public void 设置属性(String name, Object value) {
        this.request.设置属性(name, value);
    }

    @Override
    public String getCharacterEncoding() {
        return this.request.getCharacterEncoding();
    }

    @Override
    public ServletInputStream getInputStream() {
        return this.request.getInputStream();
    }

    @Override
    public String getScheme() {
        return this.request.getScheme();
    }

    @Override
    public boolean isAsyncSupported() {
        return this.request.isAsyncSupported();
    }

    @Override
    public ServletReader getReader() {
        return this.request.getReader();
    }

    @Override
    public String getRemoteAddr() {
        return this.request.getRemoteAddr();
    }

    @Override
    public String getParameter(String name) {
        return this.request.getParameter(name);
    }

    @Override
    public String getServerName() {
        return this.request.getServerName();
    }

    @Override
    public ServletReader getBufferedReader() {
        return this.request.getBufferedReader();
    }

    /**
     * Returns only the directly wrapped object, which can itself be another wrapper when wrappers
     * are stacked.
     */
    public ServletRequest getRequest() {
        return this.request;
    }

    @Override
    public String getContentType() {
        return this.request.getContentType();
    }

    @Override
    public ServletContext getServletContext() {
        return this.request.getServletContext();
    }
}
