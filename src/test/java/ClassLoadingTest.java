import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The build's promise: every class of the program loads, so no static block (the string tables among them) throws. */
public class ClassLoadingTest {
    @BeforeClass
    public static void device() {
        TestDevice.setUp();
    }

    @Test
    public void everyClassInitialises() throws Exception {
        File[] files = new File(DucHuy.class.getResource("DucHuy.class").toURI()).getParentFile().listFiles();
        int count = 0;
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.endsWith(".class")) {
                Class.forName(name.substring(0, name.length() - 6), true, getClass().getClassLoader());
                count++;
            }
        }
        assertTrue(count > 200);
    }
}
