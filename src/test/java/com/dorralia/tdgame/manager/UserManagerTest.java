/*
 * Walks the shared UserManager through a whole session: logout, login from a server UserInfo, an
 * updateUser call and logout again. The test checks the login state, the stored user's fields and
 * how many times a registered listener is told about updates.
 */
package com.dorralia.tdgame.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.model.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void loginUpdateAndLogoutGoThroughTheStoredUser() {
        UserManager manager = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // Starts by logging out, because the instance from getInstance may still hold a user from
        // an earlier test.
        manager.logout();
        assertFalse(manager.isLogin());

        // The server's UserInfo JSON, as login replies carry it.
        manager.login(new Gson().fromJson("{\"user_id\":\"u1\",\"nick\":\"Ann\",\"avatar\":\"a.png\","
                + "\"user_token\":\"t1\",\"phoneNumber\":\"13812345678\"}", UserInfo.class));
        assertTrue(manager.isLogin());
        assertEquals("13812345678", manager.getUser().getPhone());

        // A one-element array gives the anonymous listener a counter it can change while the
        // reference stays effectively final.
        final int[] updates = {0};
        manager.addUserStateListener(new UserManager.UserStateListener() {
            @Override
            public void onUserStateUpdate() {
                updates[0]++;
            }

            @Override
            public void onUserStateExpired() {
            }
        });
        User user = new User();
        user.setUid("u1");
        user.setName("Bob");
        user.setToken("t2");
        // Updating the user must both replace the stored user, so the name reads "Bob", and call
        // onUserStateUpdate exactly once.
        manager.updateUser(user);
        assertEquals("Bob", manager.getUser().getName());
        assertEquals(1, updates[0]);

        // After logout, getUser is null as well as isLogin being false.
        manager.logout();
        assertFalse(manager.isLogin());
        assertNull(manager.getUser());
    }
}
