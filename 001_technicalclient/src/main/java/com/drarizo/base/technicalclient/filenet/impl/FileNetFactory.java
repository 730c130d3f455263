/*
 * Spring factory bean that builds one CEUpload after its properties are injected and hands out
 * that same instance. afterPropertiesSet passes the injected CEHelper to the new CEUpload, so
 * setCeHelper has to run before it. getObject and isSingleton then let Spring share that one
 * object.
 */
package com.drarizo.base.technicalclient.filenet.impl;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * <pre>
 * CEUpload 的工厂类，使用注入的 CEHelper 创建 CEUpload。
 * </pre>
 */
public class FileNetFactory implements FactoryBean<CEUpload>, InitializingBean {
    private CEUpload ceUpload;
    private CEHelper ceHelper;

    /**
     * @return the ceHelper
     */
    public CEHelper getCeHelper() {
        return ceHelper;
    }

    /**
     * @param ceHelper
     *            the ceHelper to set
     */
    public void setCeHelper(CEHelper ceHelper) {
        this.ceHelper = ceHelper;
    }

    /**
     * @return the ceUpload
     */
    public CEUpload getCeUpload() {
        return ceUpload;
    }

    /**
     * @param ceUpload
     *            the ceUpload to set
     */
    public void setCeUpload(CEUpload ceUpload) {
        this.ceUpload = ceUpload;
    }

    @Override
    public CEUpload getObject() throws Exception {
        return ceUpload;
    }

    @Override
    public Class<? extends CEUpload> getObjectType() {
        // Before afterPropertiesSet runs, the field is null, so Spring still learns the type from
        // CEUpload.class.
        return ceUpload != null ? ceUpload.getClass() : CEUpload.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // This overwrites any instance given earlier through setCeUpload.
        ceUpload = new CEUpload();
        ceUpload.setCeHelper(ceHelper);
    }
}
