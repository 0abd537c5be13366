/*
 * Walks through the demo forum: it adds a forum, posts a topic and a reply, then removes the topic
 * and the forum. The id for each later request is read from the links on the page before it. The
 * second test posts to the tag demos and twice to the Struts input demo. The first post returns
 * the demo's warnings; the second confirms them and reaches the demo's error.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The demo forum (administration, browsing, posting) and the Struts and tag demos. */
public class DemoForumIT {

    /**
     * Finds a link such as forumId=12">Tea room< and returns its digits, here 12. The text is
     * quoted to match literally, while link is used as a regex fragment. If nothing matches, the
     * assertion fails and prints the page.
     */
    private static String id(String body, String link, String text) {
        Matcher m = Pattern.compile(link + "=(\\d+)\">" + Pattern.quote(text) + "<").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    @Test
    public void addsAForumPostsATopicAndAReplyAndRemovesThem() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response forums = web.post("/demo/bbs/appendForum.do?current_module_id=7005", "forumName", "Tea room");
        // The answer is the forum list, holding the new forum next to the seeded General forum.
        assertTrue(forums.toString(), forums.contains(">Tea room<"));
        assertTrue(forums.toString(), forums.contains(">General<"));
        String forumId = id(forums.body, "forumId", "Tea room");

        // The forum id is posted under both formId and forumId.
        WebClient.Response topics = web.post("/demo/bbs/postTopic.do?current_module_id=7004", "formId", forumId, "forumId", forumId,
                "topicName", "Green or black", "description", "Which one?", "attachId", "0");
        // totalSize 1: the new forum holds only the topic just posted.
        assertTrue(topics.toString(), topics.contains("id=\"totalSize\">1<"));
        String topicId = id(topics.body, "topicId", "Green or black");
        // the seeded topic belongs to the other forum
        assertFalse(topics.body, topics.contains(">Welcome<"));

        WebClient.Response shown = web.get("/demo/bbs/displayTopic.do?topicId=" + topicId);
        assertTrue(shown.toString(), shown.contains("id=\"topicName\">Green or black<"));
        // the reply form posts the topic id the page shows
        Matcher hidden = Pattern.compile("name=\"topiId\" value=\"(\\d+)\"").matcher(shown.body);
        assertTrue(shown.body, hidden.find());
        WebClient.Response topic = web.post("/demo/bbs/postTopicReply.do", "topiId", hidden.group(1), "topicId", topicId,
                "description", "Green, of course.", "attachId", "0");
        assertTrue(topic.toString(), topic.contains("<td>Green, of course.</td>"));

        // The topic is removed before the forum. The forum's topic list then counts 0, and the
        // forum list no longer shows Tea room.
        web.get("/demo/bbs/removeTopic.do?current_module_id=7005&topicId=" + topicId + "&forumId=" + forumId);
        assertTrue(web.get("/demo/bbs/displayTopicList.do?current_module_id=7004&forumId=" + forumId).contains("id=\"totalSize\">0<"));
        WebClient.Response left = web.get("/demo/bbs/removeForum.do?current_module_id=7005&forumId=" + forumId);
        assertFalse(left.toString(), left.contains(">Tea room<"));
        assertEquals(200, left.status);
    }

    @Test
    public void strutsAndTagDemos() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The tag page echoes the posted text after a fixed prefix.
        assertTrue(web.post("/demo/tag/page.do?current_module_id=7007", "textfield", "hello").contains("Jane Test:hello"));
        assertTrue(web.get("/demo/tag/buttonSub.do").contains("Button demo: submitted"));
        // the input demo first shows its two warnings, then, confirmed, fails with its error
        WebClient.Response warned = web.post("/demo/struts/input.do?current_module_id=7006", "firstName", "Ann", "lastName", "Lee",
                "birthday", "1990-03-04", "age", "36");
        assertTrue(warned.toString(), warned.contains("<li>The age looks unusual.(extra information)</li>"));
        // syskey_warning_confirmed=true confirms the warnings, so the same data gets past them.
        // The answer shows the name back, then the demo's error.
        WebClient.Response failed = web.post("/demo/struts/input.do", "firstName", "Ann", "lastName", "Lee",
                "birthday", "1990-03-04", "age", "36", "syskey_warning_confirmed", "true");
        assertTrue(failed.toString(), failed.contains("Ann Lee, born"));
        assertTrue(failed.toString(), failed.contains("id=\"error\">The demo stops here on purpose."));
    }
}
