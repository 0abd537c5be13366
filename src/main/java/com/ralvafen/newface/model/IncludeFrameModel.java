package com.ralvafen.newface.model;

/**
 * The newface layout tags use the same IncludeFrameModel bean as the layout tags of module.tag.layout.
 */
public class IncludeFrameModel extends com.ralvafen.foundation.module.tag.layout.model.IncludeFrameModel
{
}
