/*
 * Wraps a list of service-point records, each with a name, working hours, address, coordinates,
 * phone, distance, transit info and booking phone. The outer list inherits the status code and the
 * isOK check from BaseBean. Each MapPoint can be passed between Android components as a
 * Parcelable: writeToParcel writes its fields in a fixed order and CREATOR reads them back in that
 * same order. The list is null until setList is called.
 */
package com.rennolio.itaxer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地图网点列表
 */
public class MapPointList extends BaseBean<MapPointList> {
	private List<MapPoint> list;

	/**
	 * Returns the stored list itself, or null if setList was never called.
	 */
	public List<MapPoint> getList() {
		return list;
	}

	public void setList(List<MapPoint> list) {
		this.list = list;
	}

	/**
	 * One service point; distance starts at 0.0 until it is set.
	 */
	public static class MapPoint implements Parcelable{
		/** 网点名称 */
		private String taxName;
		/** 工作时间 */
		private String workTime;
		/** 地址 */
		private String address;
		/** 纬度 */
		private double latitude;
		/** 经度 */
		private double longitude;
		/** 联系电话 */
		private String telPhone;
		/** 距离 */
		private double distance=0.0;
		private String cityName;

		/** 公共交通 */
		private String bus_info;
		/**预约电话 */
		private String reservation_tel;

		public String getAddress() {
			return address;
		}

		public String getBus_info() {
			return bus_info;
		}

		public String getCityName() {
			return cityName;
		}

		public double getDistance() {
			return distance;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public String getReservation_tel() {
			return reservation_tel;
		}

		public String getTaxName() {
			return taxName;
		}

		public String getTelPhone() {
			return telPhone;
		}

		public String getWorkTime() {
			return workTime;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBus_info(String bus_info) {
			this.bus_info = bus_info;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setReservation_tel(String reservation_tel) {
			this.reservation_tel = reservation_tel;
		}

		public void setTaxName(String taxName) {
			this.taxName = taxName;
		}

		public void setTelPhone(String telPhone) {
			this.telPhone = telPhone;
		}

		public void setWorkTime(String workTime) {
			this.workTime = workTime;
		}

		/**
		 * Android requires this public static CREATOR field to rebuild MapPoint instances from a
		 * Parcel; without it unparcelling fails.
		 */
		public static final Creator<MapPoint> CREATOR=new Creator<MapPointList.MapPoint>() {
			
			@Override
			public MapPoint[] newArray(int size) {
				return new MapPoint[size];
			}
			
			@Override
			public MapPoint createFromParcel(Parcel  source) {
				// Each read must match writeToParcel in type and order (string, string, string,
				// double, double, string, double, string, string); reordering either side would
				// shift every later value into the wrong field.
				MapPoint mapPoint=new MapPoint();
				mapPoint.setTaxName(source.readString());
				mapPoint.setWorkTime(source.readString());
				mapPoint.setAddress(source.readString());
				mapPoint.setLatitude(source.readDouble());
				mapPoint.setLongitude(source.readDouble());
				mapPoint.setTelPhone(source.readString());
				mapPoint.setDistance(source.readDouble());
				mapPoint.setBus_info(source.readString());
				mapPoint.setReservation_tel(source.readString());
				return mapPoint;
			}
		};
		
		

		/**
		 * Returning 0 declares that the parcel holds no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Any change to this write order must be made to createFromParcel in the same way.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(taxName);
			dest.writeString(workTime);
			dest.writeString(address);
			dest.writeDouble(latitude);
			dest.writeDouble(longitude);
			dest.writeString(telPhone);
			dest.writeDouble(distance);
			dest.writeString(bus_info);
			dest.writeString(reservation_tel);
		}

	}

}
