/*
 * Declares an annotated element that looks up one annotation by its class and lists all of them.
 */
package app.reflect;

import annotations.Annotation;

import java.util.Collection;

import names.AnnotationClass;

public interface AnnotatedElement extends Annotated {
    Annotation findAnnotation( AnnotationClass annotationClass );

    Collection getAnnotations();
}
