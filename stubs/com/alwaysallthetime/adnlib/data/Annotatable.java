// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.ArrayList;

/**
 * An object that carries annotations: a channel or a post.
 */
public abstract class Annotatable implements IAppDotNetObject {
    private ArrayList<Annotation> annotations;

    /**
     * Returns null when there is no annotation of that type.
     */
    public Annotation getFirstAnnotationOfType(String type) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (type.equals(annotation.getType())) {
                    return annotation;
                }
            }
        }
        return null;
    }

    public void addAnnotation(Annotation annotation) {
        if (annotations == null) {
            annotations = new ArrayList<Annotation>();
        }
        annotations.add(annotation);
    }
}
