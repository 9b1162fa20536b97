/*
 * Holds no fields; each of the three nested levels returns a constant toString naming its keys
 * with zero or null values, whatever was parsed.
 */
package app.model.bean;

public final class SearchArchiveInfo {

  @Override
  public final String toString() {
    return "SearchArchiveInfo{code=0, data=null, message='null'}";
  }

  public static final class DataBean {

    @Override
    public final String toString() {
      return "DataBean{page=0, items=null, nav=null}";
    }

    public static final class NavBean {

      @Override
      public final String toString() {
        return "NavBean{name='null', total=0, pages=0, type=0}";
      }
    }
  }
}
