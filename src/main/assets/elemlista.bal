{"variant":{"width": 360, "height": 80},
 "views":[
  {"name": "main_btn", "type": "Button", "left": 0, "top": 0, "width": 200, "height": 80, "tag": "main_btn", "color": "#00000000"},
  {"name": "name_lbl", "type": "Label", "left": 10, "top": 10, "width": 180, "height": 60, "tag": "name_lbl", "textsize": 20},
  {"name": "llave_btn", "type": "Panel", "left": 150, "top": 10, "width": 60, "height": 60, "tag": "llave_btn"},
  {"name": "batt_logo", "type": "ImageView", "left": 245, "top": 25, "width": 30, "height": 30, "tag": "batt_logo"},
  {"name": "sett_btn", "type": "Label", "left": 300, "top": 15, "width": 50, "height": 50, "tag": "sett_btn", "typeface": "MATERIALICONS", "textsize": 30, "halign": "CENTER"},
  {"name": "ondas_img", "type": "Panel", "left": 190, "top": 0, "width": 40, "height": 40, "tag": "ondas_img", "visible": false}
 ]}
