package com.drarizo.base.technicalclient.filenet;

import java.util.Map;

/**
 * <pre>
 * CE中业务Bo对象需实现的借口类，作为业务类与CE交互使用。
 *<b>用强制类型转换将实现我接口的业务对象转换成本接口的类型来调用接口方法</b>
 * </pre>
 */
public interface IBindBizzClass {
    /**
     * <pre>
     *   调用者实现本方法，返回fileNet业务类信息，切勿在实现过程中使用逻辑判断。
     * </pre>
     * @return
     */
    public Map<String, Object> getClassInfo();
}
