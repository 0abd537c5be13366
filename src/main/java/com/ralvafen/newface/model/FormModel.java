package com.ralvafen.newface.model;

/**
 * The newface layout tags use the same FormModel bean as the layout tags of module.tag.layout.
 */
public class FormModel extends com.ralvafen.foundation.module.tag.layout.model.FormModel
{
}
