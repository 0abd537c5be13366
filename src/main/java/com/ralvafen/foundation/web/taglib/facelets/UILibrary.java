/*
 * Defines a Facelets tag library that, in its constructor, maps each tag name to a handler class.
 * It also publishes every public static method of JsfFunctions as an EL function under the same
 * namespace.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.extension.ExplicitExtensionPointHandler;
import com.ralvafen.facesone.ui.Composition;
import com.ralvafen.facesone.ui.ContentPlaceHolder;
import com.ralvafen.facesone.ui.TemplateExtend;
import com.ralvafen.facesone.utils.JsfFunctions;
import com.sun.facelets.tag.AbstractTagLibrary;
import com.sun.facelets.tag.ui.DefineHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class UILibrary extends AbstractTagLibrary {
	
	public final static String Namespace = "http://www.ebaotech.com/ebaoFaces";

	public UILibrary() {
        super(Namespace);
        addTagHandler("page", PageHandler.class);
        addTagHandler("section", SectionHandler.class);
        addTagHandler("set", SetHandler.class);
        addTagHandler("extensionPoint", ExplicitExtensionPointHandler.class);   
        addTagHandler("codeTableDialog", CodeTableDialogHandler.class); 
        // The content tag reuses the stock Facelets DefineHandler, so it behaves like ui:define
        // under this namespace.
        addTagHandler("content", DefineHandler.class); 
        addTagHandler("contentPlaceHolder", ContentPlaceHolder.class);                
        addTagHandler("templateExtend", TemplateExtend.class);  
        addTagHandler("composition", Composition.class);     
        addTagHandler("view", ViewHandler.class);
        try {
            // getMethods returns only public methods, including inherited ones, and the static
            // check drops instance methods, so only public static methods become functions.
            Method[] methods = JsfFunctions.class.getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (Modifier.isStatic(methods[i].getModifiers())) {
                    addFunction(methods[i].getName(), methods[i]);
                }
            }
        }
        catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so constructing the library fails
            // outright.
            throw new RuntimeException(e);
        }
    }
}
