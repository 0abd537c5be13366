/*
 * Carries out the response actions chosen for a detected intrusion against a known user. Each map
 * entry pairs an action name with the threshold that triggered it. Names are matched without
 * regard to case and dispatched to the logout, disable, SMS or email handler, and each handler
 * logs at debug and fatal level before acting. Anonymous users are skipped entirely, and an
 * unknown action name stops processing with an exception.
 */
package com.ralvafen.foundation.module.ids.impl;

import com.ralvafen.foundation.module.ids.ASUser;
import com.ralvafen.foundation.module.ids.AppIntrusionException;
import com.ralvafen.foundation.module.ids.ResponseAction;

import java.util.Map;

import org.apache.log4j.Logger;

public class ResponseActionEbaoImpl implements ResponseAction {

  private static final Logger logger = Logger.getLogger(ResponseActionEbaoImpl.class);

  private enum MailType {EMAIL, SMS};

  /**
   * Upper bound, in characters, on subject plus body for the SMS action.
   */
  private static int SMS_MESSAGE_LENGTH = 160;

  /**
   * {@inheritDoc}
   */
  public void handleResponse(Map<String, String> responseActions, AppIntrusionException currentIntrusion, ASUser user) {
    // If the user is anonymous there is not much we can do
    if (user.isAnonymous()) {
      logger.debug("Can't process this action as the it there is an anonymous user.");
      // Returns before any entry is examined, so an unknown action name is not reported for
      // anonymous users either.
      return;
    }
    // Entries run in the map's iteration order; when an unsupported name is met, earlier entries
    // have already acted and later ones are skipped.
    for (Map.Entry<String, String> nextEntry : responseActions.entrySet()) {
      String nextRequestedAction = nextEntry.getKey();
      String matchedThreshold = nextEntry.getValue();

      if (nextRequestedAction.equalsIgnoreCase("smsAdmin")) {
        smsAdmin(currentIntrusion, user, matchedThreshold);
      } else if (nextRequestedAction.equalsIgnoreCase("emailAdmin")) {
        emailAdmin(currentIntrusion, user, matchedThreshold);
      } else if (nextRequestedAction.equalsIgnoreCase("disable")) {
        disable(user, matchedThreshold);
      } else if (nextRequestedAction.equalsIgnoreCase("logout")) {
        logout(user, matchedThreshold);
      } else {
        throw new IllegalArgumentException(
            "There has been a request for an action that is not supported by this response handler.  The requested action is: " + nextRequestedAction
        );
      }
    }
  }

  private boolean logout(ASUser user, String matchedThreshold) {
    if (logger.isDebugEnabled()) {
      logger.debug("Response Action: Logging Out User " + user.getAccountId() + ",matched threshold:" + matchedThreshold);
    }
    logger.fatal(
        "INTRUSION - Multiple intrusions observed by AppSensorUser:" + user.getAccountName() + ", UserID:" + user.getAccountId() +
        ", Action: Logging out malicious account" + ",matched threshold:" + matchedThreshold
    );
    // The fatal audit line above is already written even if this call throws.
    user.logout();
    return true;
  }

  private boolean disable(ASUser user, String matchedThreshold) {

    if (logger.isDebugEnabled()) {
      logger.debug("Response Action: Disabling User " + user.getAccountId() + ",matched threshold:" + matchedThreshold);
    }
    logger.fatal(
        "INTRUSION - Multiple intrusions observed by AppSensorUser:" + user.getAccountName() + ", UserID:" + user.getAccountId() +
        ", Action: Disabling and logging out malicious account" + ",matched threshold:" + matchedThreshold
    );
    // The matched threshold is appended to the disable detail so the recorded cause shows which
    // threshold fired.
    user.disable("9", "Multiple intrusions detected,matched threshold:"+matchedThreshold);
    return true;
  }

  private boolean smsAdmin(AppIntrusionException currentIntrusion, ASUser user, String matchedThreshold) {

    if (logger.isDebugEnabled()) {
      logger.debug("Response Action: Sending SMS to Admin due to issue performed by " + user.getAccountId()+",matched threshold:"+matchedThreshold);
    }
    logger.fatal(
        "INTRUSION - Multiple intrusions observed by AppSensorUser:" + user.getAccountName() + ", UserID:" + user.getAccountId() +
        ", Action: Sending SMS to Admin" + " with code: " + currentIntrusion.getMainEventCode()+",matched threshold:"+matchedThreshold
    );

    String subject = "AppSensor Issue Detection";
    String body =
        "User:" + user.getAccountName() + " (ID:" +
        user.getAccountId() + ") " + "/ caused event code: " + currentIntrusion.getMainEventCode()+",matched threshold:"+matchedThreshold;
    // Trim the body so that subject and body fit into one SMS
    int totalLength = subject.length() + body.length();
    // Worked example: the subject is 25 characters, so bodyLength is 135 and a longer body is cut
    // to its first 134 characters, 159 in total; a body of 135 characters or fewer is left whole.
    if (totalLength > SMS_MESSAGE_LENGTH) {
      int bodyLength = SMS_MESSAGE_LENGTH - subject.length();
      body = body.substring(0, bodyLength - 1);
    }

    return sendEmail(MailType.SMS, subject, body);
  }

  private boolean emailAdmin(AppIntrusionException currentIntrusion, ASUser user, String matchedThreshold) {

    if (logger.isDebugEnabled()) {
      logger.debug("Response Action: Sending email to Admin due to issue performed by " + user.getAccountId()+",matched threshold:"+matchedThreshold);
    }
    logger.fatal(
        "INTRUSION - Multiple intrusions observed by AppSensorUser:" + user.getAccountName() + ", UserID:" + user.getAccountId() +
        ", Action: Sending email to Admin" + " with code: " + currentIntrusion.getMainEventCode()+",matched threshold:"+matchedThreshold
    );

    String subject = "AppSensor Issue Detection";
    // Same body text as the SMS action, but it is never trimmed because no length limit applies to
    // email here.
    String body =
        "User:" + user.getAccountName() + " (ID:" +
        user.getAccountId() + ") " + "/ caused event code: " + currentIntrusion.getMainEventCode()+",matched threshold:"+matchedThreshold;
    return sendEmail(MailType.EMAIL, subject, body);
  }

  private boolean sendEmail(MailType type, String subject, String body) {
    throw new RuntimeException("Not implement");
  }
}
