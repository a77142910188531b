// Stand-in for the transform runtime's host: the part that starts the generated map classes. It
// transforms each source file named on the command line and prints each target document.
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.XmlOutput;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class RunTransform {
  public static void main(String[] args) throws Exception {
    Transform_Groupsource_to_Grouptarget transform = new Transform_Groupsource_to_Grouptarget();
    Context context = new Context();
    String encoding = (String) ((List<?>) transform.getProperty("targetEncodings")).get(0);
    In_Transform_Groupsource_to_Grouptarget0 input = null;
    for (String path : args) {
      try (InputStream stream = new FileInputStream(path)) {
        if (input == null) {
          input = new In_Transform_Groupsource_to_Grouptarget0(stream, 0, false);
          transform.initializeTransform(context, input);
        } else {
          input.reset(0);
          input.setSource(stream);
          input.parse();
        }
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        Out_Transform_Groupsource_to_Grouptarget0.run(new XmlOutput(document, encoding), transform,
                                                      transform.getDataMap(), context);
        // The input reports a failure to the context before it counts as finished.
        while (!input.isFinished()) {
          Thread.sleep(10);
        }
        if (context.isTerminated()) {
          throw context.getTerminator();
        }
        System.out.write(document.toByteArray());
        System.out.println();
      }
    }
  }
}
