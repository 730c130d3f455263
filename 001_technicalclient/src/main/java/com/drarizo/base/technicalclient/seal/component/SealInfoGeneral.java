/*
 * Describes one seal placement, serialized by XStream as a sealInfo element with each detail
 * written as a repeated sealDetailInfo element. Position placement fixes sealType "1" and uses x
 * and y. Keyword placement fixes sealType "2" and uses text. The third constructor takes sealType
 * and certType from the caller. Each constructor turns its varargs details into a list through
 * Isp4Util.detailInfoList. SealClient's generalPositionSealInfo and generalLabelSealInfo call the
 * first two constructors.
 */
package com.drarizo.base.technicalclient.seal.component;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.drarizo.base.technicalclient.seal.util.Isp4Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**盖章信息-普通 
 *
 */
@XStreamAlias("sealInfo")
public class SealInfoGeneral implements Serializable{

	private static final long serialVersionUID = -6445527394394855953L; 
	@XStreamAlias("sealNo")
	private String sealNo;
	@XStreamAlias("sealType")
	private String sealType;
	@XStreamAlias("x")
	private int x;
	@XStreamAlias("y")
	private int y;
	@XStreamAlias("text")
	private String text;
	@XStreamAlias("page")
	private int page;
	@XStreamAlias("pageType")
	private String pageType;
	@XStreamAlias("password")
	private String password;
	/**
	 * Set only by the full constructor or setCertType. The other constructors leave it null.
	 */
	@XStreamAlias("certType")
	private String certType;
	@XStreamImplicit(itemFieldName = "sealDetailInfo")
	List<SealDetailInfo> sealDetailInfo = new ArrayList<SealDetailInfo>();  //可动态渲染字段
	
	/**
	 * Keeps the empty detail list and leaves every other field null or zero.
	 */
	public SealInfoGeneral(){}
	
	/**坐标定位盖章信息
	 * @param sealNo
	 * @param x
	 * @param y
	 * @param pageType LAST=倒数第一页(在盖章顺序中参见PAGETYPE说明)
	 * FIRST 正数第一页
	 * ASSIGN 指定页码
	 * ALL 全部页码
	 * EVERY 每页
	 * @param page 当PAGETYPE值为ASSIGN时，此字段有效，表示指定页码
	 * @param password 加密PDF的口令，当输出PDF为加密PDF时候
	 * @param sealDetailInfos 可动态渲染字段 
	 */
	public SealInfoGeneral(String sealNo,int x,int y,String pageType,int page,String password,SealDetailInfo... sealDetailInfos){
		this.sealType = "1"; //1:位置定位，2:关键字定位
		this.sealNo = sealNo;
		this.x = x;
		this.y = y;
		this.pageType = pageType; 
		this.page = page;
		this.password = password;
		// When no details are passed, the varargs array is empty rather than null. Whatever
		// detailInfoList returns for it replaces the initial list.
		this.sealDetailInfo = Isp4Util.detailInfoList(sealDetailInfos);
	}
	
	/**关键字定位盖章信息
	 * @param text,此关键字内容在待签PDF 内已经预定义，由PDF关键字是红色且加粗的
	 * @param x    已无意义
	 * @param y    已无意义
	 * @param pageType LAST=倒数第一页(在盖章顺序中参见PAGETYPE说明)
	 * FIRST 正数第一页
	 * ASSIGN 指定页码
	 * ALL 全部页码
	 * EVERY 每页
	 * @param page 当PAGETYPE值为ASSIGN时，此字段有效，表示指定页码
	 * @param password 加密PDF的口令，当输出PDF为加密PDF时候
	 * @param sealDetailInfos 可动态渲染字段 
	 */
	public SealInfoGeneral(String sealNo,String text,int x,int y,String pageType,int page,String password,SealDetailInfo... sealDetailInfos){
		// x and y are stored as given even for keyword placement. generalLabelSealInfo passes 0
		// for both.
		this.sealNo = sealNo;
		this.sealType = "2"; 
		this.text = text;
		this.x = x;
		this.y = y;
		this.pageType = pageType; 
		this.page = page;
		this.password = password;
		this.sealDetailInfo = Isp4Util.detailInfoList(sealDetailInfos);
	}
	
	/**
	 * Nothing is fixed here, so text, x and y can all be set at once. The caller must supply a
	 * sealType the service accepts, such as "1" or "2".
	 */
	public SealInfoGeneral(String sealNo,String sealType,String text,int x,int y,String pageType,int page,String password,String certType,SealDetailInfo... sealDetailInfos){
		this.sealNo = sealNo;
		this.sealType = sealType; 
		this.text = text;
		this.x = x;
		this.y = y;
		this.pageType = pageType; 
		this.page = page;
		this.password = password;
		this.certType = certType;
		this.sealDetailInfo = Isp4Util.detailInfoList(sealDetailInfos);
	}
	
	public String getSealNo() {
		return sealNo;
	}
	public void setSealNo(String sealNo) {
		this.sealNo = sealNo;
	}
	
	public String getSealType() {
		return sealType;
	}

	public void setSealType(String sealType) {
		this.sealType = sealType;
	}

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter what gets
	 * serialized.
	 */
	public List<SealDetailInfo> getSealDetailInfo() {
		return sealDetailInfo;
	}
	/**
	 * Stores the caller's list reference as is. Later changes to that list show up in this object.
	 */
	public void setSealDetailInfo(List<SealDetailInfo> sealDetailInfo) {
		this.sealDetailInfo = sealDetailInfo;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}
}
