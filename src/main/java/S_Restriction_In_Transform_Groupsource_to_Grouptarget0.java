/*
 * Exposes one shared static map from string keys to two-dimensional string arrays, created empty,
 * through getRestrictions.
 */
import com.contivo.mixedruntime.model.Restrictions;

import java.util.HashMap;
import java.util.Map;

public class S_Restriction_In_Transform_Groupsource_to_Grouptarget0 implements Restrictions {
  public final static Map<String, String[][]> RESTRICTIONS = new HashMap<String, String[][]>();
  @Override
  public  Map<String, String[][]> getRestrictions() {
    return RESTRICTIONS;
  }
}
