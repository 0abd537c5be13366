package com.ralvafen.foundation.module.tag.text;

/**
 * <p>Title: PersonNameTag</p>
 * <p>Description: Person Name Tag</p>
 */
public class PersonNameTag extends TextTag {
}
