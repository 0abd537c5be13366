/*
 * Converts a comma-separated checkbox selection into a List for a List-typed property and joins a
 * List back into comma-separated text. getAsObject only converts non-blank input when a "value"
 * binding exists. getAsString skips null elements and falls back to the component's default value
 * when the value itself is null.
 */
package com.ralvafen.foundation.web.taglib.converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class CheckBoxCodeTableConverter implements Converter{
   public CheckBoxCodeTableConverter() {
    }

    public java.lang.Object getAsObject(FacesContext context, UIComponent
                                        component,
                                        String value) throws
            ConverterException {
       // Blank input returns null rather than an empty list, so "nothing checked" leaves the
       // property null.
       if (StringUtils.isNotBlank(value)) {
           ValueBinding valueBinding = component.getValueBinding("value");
           if (valueBinding != null) {
               Class type = valueBinding.getType(context);
               // The test passes when the property type is List or one of its supertypes such as
               // Collection or Object. A concrete type like ArrayList, or any other type, throws.
               if (type.isAssignableFrom(List.class)) {
                   if(value != null){
                       // For example, "A,B" gives ["A","B"]. String.split drops trailing empty
                       // pieces, so "A,," gives ["A"]. Arrays.asList returns a fixed-size list.
                       String[] str = value.split(",");
                       return Arrays.asList(str);
                   }else{
                       return new ArrayList();
                   }
               } else {
                   throw new ConverterException(new FacesMessage(
                       "The target property type must be Long,long,String,Integer,int or BigDecimal, but it was " +
                           type));

               }
           }
       }

       return null;
   }

   public String getAsString(FacesContext context, UIComponent component,
                             Object value) throws
           ConverterException {
       StringBuffer sb = new StringBuffer("");
       if(value != null){
           if (value instanceof List) {
               List l = (List) value;
               // i counts only appended elements, so commas go only between non-null items: [A,
               // null, B] renders as "A,B".
               int i = 0;
               for (Object v : l) {
                   if(v != null) {
                       String vstr = String.valueOf(v);
                       if(i > 0) {
                           sb.append(",");
                       }
                       sb.append(vstr);
                       i++;
                   }
               }
           }
           // A non-null value that is not a List renders as an empty string, not null.
           return sb.toString();
       }else{
           // A null value uses the trimmed default if it is non-blank, otherwise null.
           String defaultValue = ConverterHelper.getDefaultValue(component);
           if(StringUtils.isNotBlank(defaultValue)){
                  return defaultValue;
              }else{
              return null;
           }
       }
   }
}
