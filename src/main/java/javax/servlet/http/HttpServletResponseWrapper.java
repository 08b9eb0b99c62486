package javax.servlet.http;

import javax.servlet.ServletResponseWrapper;

/**
 ** Provides a convenience implementation of the
 ** {@link HttpServletResponse} which delegates to a wrapped response object.
 **
 ** @see HttpServletResponse
 ** @see javax.servlet.ServletResponseWrapper
 */
public class HttpServletResponseWrapper extends ServletResponseWrapper implements HttpServletResponse {

  // Constructors.........................................................

  /**
   ** Constructs a new wrapped response for the specified HTTP response object.
   **
   ** @param resp     The HTTP servlet response to wrap.
   ** @exception java.lang.IllegalArgumentException
   **                 When the supplied response is <code>null</code>.
   */
  public HttpServletResponseWrapper(HttpServletResponse resp) {
    // Only an HttpServletResponse is accepted here. That is what keeps the cast in getHttpResponse
    // valid.
    super(resp);
  }

  // Public methods.......................................................

  /**
   ** Returns the wrapped HTTP servlet response.
   ** <br>This works by casting the return value of {@link ServletResponseWrapper#getResponse} to an
   ** {@link HttpServletResponse}.
   **
   ** @return       The wrapped HTTP servlet response object.
   */
  private HttpServletResponse getHttpResponse() {
    // The cast holds only as long as getResponse returns the object passed to the constructor. A
    // subclass overriding getResponse with something else would get ClassCastException on every
    // HTTP method.
    return ((HttpServletResponse)super.getResponse());
  }

  @Override
  public void addDateHeader(String name, long date) {

    this.getHttpResponse().addDateHeader(name, date);
  }

  /**
   * There are two setStatus overloads, with and without a message. Each forwards to the matching
   * overload of the wrapped response.
   */
  @Override
  public void setStatus(int status,
                        String message) {

    this.getHttpResponse().setStatus(status, message);
  }

  @Override
  public void addHeader(String name,
                        String value) {
    this.getHttpResponse().addHeader(name, value);
  }

  @Override
  public String encodeURL(String url) {
    return this.getHttpResponse().encodeURL(url);
  }

  @Override
  public void setStatus(int status) {
    this.getHttpResponse().setStatus(status);
  }

  @Override
  public boolean containsHeader(String name) {
    return this.getHttpResponse().containsHeader(name);
  }

  @Override
  public void setHeader(String name, String value) {
    this.getHttpResponse().setHeader(name, value);
  }

  /**
   * sendError and sendRedirect go straight to the wrapped response, so subclasses that track
   * output do not see them.
   */
  @Override
  public void sendError(int status) {
    this.getHttpResponse().sendError(status);
  }

  @Override
  public void sendRedirect(String location) {
    this.getHttpResponse().sendRedirect(location);
  }
}
