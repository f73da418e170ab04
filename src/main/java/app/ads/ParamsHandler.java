/*
 * Callback taking a map of string keys to string values.
 */
package app.ads;

import java.util.Map;

public interface ParamsHandler {
  void accept(Map<String, String> params);
}
