/*
 * getRestrictions returns the same static map each time, which starts empty and maps strings to
 * two-dimensional string arrays.
 */
import com.contivo.mixedruntime.model.Restrictions;

import java.util.HashMap;
import java.util.Map;

public class T_Restriction_Transform_Groupsource_to_Grouptarget implements Restrictions {
  public final static Map<String, String[][]> RESTRICTIONS = new HashMap<String, String[][]>();
  @Override
  public  Map<String, String[][]> getRestrictions() {
    return RESTRICTIONS;
  }
}
