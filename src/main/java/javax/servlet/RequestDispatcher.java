package javax.servlet;

/**
 ** Used to forward an active <code>ServletRequest</code> to another resource
 ** or to include the output of another resource in the response.
 */
public interface RequestDispatcher {

  // Public methods.......................................................

  /**
   ** Forwards the request to another resource.
   */
  public void forward(ServletRequest request, ServletResponse response);

  /**
   ** Includes the output of another resource in the response.
   */
  public void include(ServletRequest request, ServletResponse response);
}
