package javax.servlet;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 定义servlet用来访问其运行环境的方法.
 */

public interface ServletContext {

  /**
   ** Returns the name and version of the Servlet container.
   **
   ** @return The name of the Servlet container.
   */
  public String getServerInfo();

  /**
   ** Returns the value of an attribute for the Servlet container.
   */
  public Object getAttribute(String name);

  /**
   ** Returns an object that can dispatch requests to the given path.
   */
  public RequestDispatcher getRequestDispatcher(String path);

  /**
   ** Writes the specified error message to a server log file.
   */
  public void log(String msg, Throwable throwable);

  /**
   ** Returns the path in the file system for the specified path.
   */
  public String getRealPath(String path);

  /**
   ** Writes the specified string to a server log file.
   */
  public void log(String msg);

  /**
   ** Retrieves the value of the specified initialization parameter
   ** of the context as a <code>String</code>.
   */
  public String getInitParameter(String name);

  /**
   ** Returns a URL to the resource.
   */
  public URL getResource(String path) throws MalformedURLException;
}
