package com.ralvafen.pub.ems.metadata.edit;

import java.beans.PropertyChangeListener;

/**
 * Diffusable means should diffuse event to parent node
 * 
 */
public interface DiffusablePropertyChangeListener extends PropertyChangeListener {

}
