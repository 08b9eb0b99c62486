package javax.servlet;

/**
 ** Information about a servlet resource.
 */

public class ContentInfo {

  // Private data.........................................................

  /**
   ** The name of the resource
   */

  private String name;

  /**
   ** Value indicating when this resource was
   ** last modified. A value of -1 means that
   ** it is unknown when this resource was last
   ** modified.
   */

  private long lastModified;

  /**
   ** The size of the resource in bytes, or -1 if
   ** that is not known.
   */

  private long contentLength;

  /**
   ** Counter for this resource, starting at 0.
   */

  private int count;

  // Constructors.........................................................

  /**
   ** Creates a new ContentInfo object.
   */

  public ContentInfo (String name) {
    // A null name is stored as an empty string, so getName never returns null.
    this.name = (name == null) ? "" : name;
    // Both -1 values mean "unknown" until something else sets these fields.
    lastModified = -1;
    contentLength = -1;
    count = 0;
  }

  // Public methods.......................................................

  /**
   ** Returns the counter for this resource.
   **
   ** @return The counter for this resource.
   */

  public int getCount () {
    return (count);
  }

  /**
   ** Returns the name of the resource.
   **
   ** @return The name of the resource, may be an empty String but not null.
   */

  public String getName() {
    // Never null, because the constructor turns a null name into an empty string.
    return (name);
  }

  /**
   ** Returns the time of the most recent modification of the resource.
   **
   ** @return The time of the most recent modification of the resource.
   **         The result -1 indicates that it is unknown when the resource
   **         was last modified.
   */

  public long getLastModified () {
    return (lastModified);
  }

  /**
   ** Returns the length of the resource in bytes. The return value -1 means
   ** that the length is not known.
   */

  public long getContentLength () {
    // -1 means the length is unknown. 0 is a real length and means an empty resource.
    return (contentLength);
  }
}
