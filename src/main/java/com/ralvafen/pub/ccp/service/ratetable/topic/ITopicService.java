/*
 * Declares one lookup from a topic key string to an untyped ArrayList.
 */
package com.ralvafen.pub.ccp.service.ratetable.topic;

import java.util.ArrayList;

public interface ITopicService {
  ArrayList queryRelatedTopics(String topicKey) throws Exception;
}
