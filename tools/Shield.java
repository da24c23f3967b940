import com.lorbevia.dictionary.util.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Shields a file with the app's own Util.unShield (the same routine shields and unshields).
 * Run by tools/make-garbage.sh: java -cp CLASSPATH tools/Shield.java IN OUT
 */
public class Shield {
    public static void main(String[] args) throws Exception {
        Util.unShield(new FileInputStream(args[0]), new FileOutputStream(args[1]));
    }
}
