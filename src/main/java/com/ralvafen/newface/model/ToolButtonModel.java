package com.ralvafen.newface.model;

/**
 * The newface layout tags use the same ToolButtonModel bean as the layout tags of module.tag.layout.
 */
public class ToolButtonModel extends com.ralvafen.foundation.module.tag.layout.model.ToolButtonModel
{
}
