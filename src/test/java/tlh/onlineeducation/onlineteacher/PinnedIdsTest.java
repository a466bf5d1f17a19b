package tlh.onlineeducation.onlineteacher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** fragments/MySelfFragment binds its four clickable rows by these numbers. */
public class PinnedIdsTest {

    @Test
    public void myselfRowsKeepTheirNumbers() {
        assertEquals(2131297075, R.id.person_module);
        assertEquals(2131297129, R.id.rate_module);
        assertEquals(2131297004, R.id.my_course_time);
        assertEquals(2131297218, R.id.setting);
    }
}
